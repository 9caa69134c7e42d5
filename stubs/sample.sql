-- A small sample for the README's start command: one branch, two employees, a month's salary, a leave row.
-- 1001 signs in with rahasia; 1002 has set no password yet and signs in with 1002 + MM + dd of birth: 10020317.
INSERT INTO Cabang VALUES ('DPS', '-8.6705,115.2126|-8.6500,115.2200', '50|100', 'WITA');
INSERT INTO Kontrak VALUES ('K-001', 'Jasa Kebersihan Bandara');
INSERT INTO PEGAWAI (NIK, Nama, Project, Bagian, Role, Alamat, Aktif, IDCabang, Phone, Email, NoKTP, TempatLahir,
    TglLahir, Password, NPWP, jmlAnak, Status)
VALUES ('1001', 'Budi Santoso', 'K-001', 'Keuangan', 'Staff', 'Jl. Merdeka 1', '1', 'DPS', '0811000001',
    'budi@example.com', '5171000000000001', 'Denpasar', '1990-06-12', 'rahasia', '12.345.678.9-012.000', 2, 'Menikah'),
       ('1002', 'Sari Dewi', 'K-001', 'Operasional', 'Staff', 'Jl. Gajah Mada 2', '1', 'DPS', '0811000002',
    'sari@example.com', '5171000000000002', 'Tabanan', '1995-03-17', NULL, NULL, 0, 'Belum Menikah');
INSERT INTO Salary (nik, periode, Tahun, Salary, UangTransportasi, UangMakan, TotalIncome, JHTEmployeeDed, TotalDeduction,
    Tax, NetSalary)
VALUES ('1001', 'Desember', 2026, 7500000, 500000, 400000, 8400000, 150000, 250000, 100000, 8150000);
INSERT INTO cuti (NIK, Tahun, Jumlah, Sisa, Keterangan, tipe, TglAwal, TglAkhir, status, editBy)
VALUES ('1001', 2026, 2, 10, 'Acara keluarga', 'Cuti Tahunan', '2026-08-10', '2026-08-11', 'Approved', '1001');
